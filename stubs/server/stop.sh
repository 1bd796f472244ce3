#!/bin/bash
# Stops the stand-in for the app's backend, passport sign-in service and picture upload
# (stubs/server) started by start.sh, by the pid in target/server.pid.
cd "$(dirname "$0")/../.."
if [ ! -f target/server.pid ]; then
  echo "no target/server.pid"
  exit 0
fi
PID=$(cat target/server.pid)
if kill "$PID" 2>/dev/null; then
  i=0
  while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.1; i=$((i + 1)); done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
  echo "server stopped (pid $PID)"
fi
rm -f target/server.pid
