#!/usr/bin/env bash
# Stops the Prosody started by start.sh (the pid in $PROSODY_DATA/prosody.pid, default
# target/prosody/prosody.pid).
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
DATA="${PROSODY_DATA:-$ROOT/target/prosody}"
case "$DATA" in /*) ;; *) DATA="$ROOT/$DATA" ;; esac
PIDFILE="$DATA/prosody.pid"
[ -s "$PIDFILE" ] || { echo "XMPP server not running"; exit 0; }
PID="$(cat "$PIDFILE")"
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID" 2>/dev/null || true
fi
rm -f "$PIDFILE"
echo "XMPP server stopped"
