#!/bin/sh
# Stand-in XMPP server: starts our own Debian Prosody with prosody.cfg.lua from an empty run folder
# (XMPP_RUN_DIR, else /tmp/stub-xmpp) and waits until localhost:5222 accepts connections.
# Usage from the project root: sh stubs/xmpp/start.sh (stop it with sh stubs/xmpp/stop.sh).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
XMPP_RUN_DIR=${XMPP_RUN_DIR:-/tmp/stub-xmpp}
export XMPP_RUN_DIR
RUN=$XMPP_RUN_DIR
CFG="$HERE/prosody.cfg.lua"

fail() {
	echo "start.sh: $*" >&2
	[ -f "$RUN/prosody.log" ] && tail -n 20 "$RUN/prosody.log" >&2
	exit 1
}
# Succeeds when localhost:5222 accepts a connection (LuaSocket comes with Prosody).
probe() {
	lua5.4 -e 'local s = require("socket").connect("localhost", 5222)
		if s then s:close() else os.exit(1) end' 2>/dev/null
}

command -v prosody >/dev/null || fail "prosody is not installed (apt-get install -y prosody)"
sh "$HERE/stop.sh"
# Debian's own service must not hold the port.
DEBPID=$(cat /run/prosody/prosody.pid 2>/dev/null || true)
if [ -n "$DEBPID" ] && kill -0 "$DEBPID" 2>/dev/null; then
	service prosody stop >/dev/null 2>&1 || kill -TERM "$DEBPID"
	sleep 1
fi
if probe; then fail "localhost:5222 is already in use by another program"; fi

rm -rf "$RUN"
mkdir -p "$RUN/data" "$RUN/plugins" "$RUN/certs"
cp "$HERE"/mod_*.lua "$RUN/plugins/"
# no inherited descriptor (such as a lock held by the caller) stays open in the server
nohup prosody --config "$CFG" </dev/null >"$RUN/prosody.out" 2>&1 3>&- 4>&- 5>&- 6>&- 7>&- 8>&- 9>&- &
PID=$!

i=0
until probe; do
	kill -0 "$PID" 2>/dev/null || fail "prosody exited, see $RUN/prosody.out and $RUN/prosody.log"
	i=$((i + 1))
	if [ $i -gt 100 ]; then kill -TERM "$PID"; fail "localhost:5222 not open after 20 s"; fi
	sleep 0.2
done
echo "Prosody ($PID) listening on localhost:5222; log: $RUN/prosody.log"
