#!/usr/bin/env bash
# Stops the stand-in server started by start.sh (the pid in target/stubs/server.pid).
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
DIR="${STUBS_DIR:-$ROOT/target/stubs}"
case "$DIR" in /*) ;; *) DIR="$ROOT/$DIR" ;; esac
PIDFILE="$DIR/server.pid"
[ -f "$PIDFILE" ] || { echo "stand-in server not running"; exit 0; }
PID="$(cat "$PIDFILE")"
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID" 2>/dev/null || true
fi
rm -f "$PIDFILE"
echo "stand-in server stopped"
