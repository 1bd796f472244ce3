#!/bin/bash
# Builds the app and runs all tests against the replacement server (stubs/server), which it
# starts before the tests and stops after.
set -e
cd "$(dirname "$0")"
stubs/server/start.sh
trap 'stubs/server/stop.sh' EXIT
mvn -B test "$@"
