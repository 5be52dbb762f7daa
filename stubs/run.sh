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
mvn -q -B exec:java -Dexec.classpathScope=test -Dexec.mainClass=net.weldetra.PageHost
