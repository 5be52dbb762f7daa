#!/bin/sh
# Stand-in XMPP server: stops our own Prosody (started by start.sh) by its pidfile in the run
# folder (XMPP_RUN_DIR, else /tmp/stub-xmpp). Does nothing when it is not running.
RUN=${XMPP_RUN_DIR:-/tmp/stub-xmpp}
PIDFILE="$RUN/prosody.pid"
[ -f "$PIDFILE" ] || exit 0
PID=$(cat "$PIDFILE")
# Only a live process that is Prosody (the pid may have been reused since).
if [ -n "$PID" ] && kill -0 "$PID" 2>/dev/null \
	&& grep -q prosody "/proc/$PID/cmdline" 2>/dev/null; then
	kill -TERM "$PID"
	i=0
	while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.2; i=$((i + 1)); done
	if kill -0 "$PID" 2>/dev/null; then kill -KILL "$PID"; fi
	echo "Prosody ($PID) stopped"
fi
rm -f "$PIDFILE"
