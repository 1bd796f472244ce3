#!/bin/bash
# The start: starts the replacement server (stubs/server), runs the app from its launcher under
# Robolectric (the test class AppStart), prints the texts shown on the launcher screen and writes a
# picture of it to target/start-screen.png, then stops the server.
set -e
cd "$(dirname "$0")"
stubs/server/start.sh
trap 'stubs/server/stop.sh' EXIT
rm -f target/start-screen.txt target/start-screen.png
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
echo "--- texts on the launcher screen ---"
cat target/start-screen.txt
echo "--- screenshot: target/start-screen.png ---"
