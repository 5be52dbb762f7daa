#!/bin/sh
# The start: the stand-in servers (Prosody, then the backend and CAS as their own process), then
# MainActivity under Robolectric with standard input playing the web page (net.weldetra.PageHost).
set -e
cd "$(dirname "$0")/.."
sh stubs/xmpp/start.sh
mvn -q -B test-compile
mvn -q -B exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.server.BackendServer > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null; sh stubs/xmpp/stop.sh' EXIT
python3 -c "
import socket, time
for i in range(60):
    try:
        socket.create_connection(('localhost', 18080)).close(); break
    except OSError: time.sleep(0.5)
"
# Robolectric's native graphics draw pictures (the image code's text); its native runtime has a
# library for Linux on x86_64, not on Arm, where the default (legacy) graphics stay.
graphics=
[ "$(uname -sm)" = "Linux x86_64" ] && graphics=-Drobolectric.graphicsMode=NATIVE
mvn -q -B $graphics exec:java -Dexec.classpathScope=test -Dexec.mainClass=net.weldetra.PageHost
