#!/usr/bin/env bash
# Starts Prosody (the XMPP server of the chat) with stubs/xmpp/prosody.cfg.lua, once for the
# machine: when it runs already this does nothing, so several builds share one server (another
# server on port 5222 is an error). Data, log (prosody.log) and pid file go to $PROSODY_DATA
# (default target/prosody in the project); whoever sets PROSODY_DATA must set it for the tests too
# (the stand-in server registers the members' accounts there through prosodyctl). Prosody refuses
# to run as root: under root it runs as the user "prosody", which owns the data folder.
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
CONF="$ROOT/stubs/xmpp/prosody.cfg.lua"
DATA="${PROSODY_DATA:-$ROOT/target/prosody}"
case "$DATA" in /*) ;; *) DATA="$ROOT/$DATA" ;; esac
export PROSODY_DATA="$DATA"

up() { (exec 3<>"/dev/tcp/127.0.0.1/5222") 2>/dev/null; }

if up; then
  if [ -s "$DATA/prosody.pid" ] && kill -0 "$(cat "$DATA/prosody.pid")" 2>/dev/null; then
    echo "XMPP server already running (pid $(cat "$DATA/prosody.pid"))"
    exit 0
  fi
  echo "another server answers on port 5222 (not the one of $DATA; Debian's prosody service?): stop it first" >&2
  exit 1
fi

mkdir -p "$DATA"
RUN=()
if [ "$(id -u)" = 0 ]; then
  chown -R prosody:prosody "$DATA"
  RUN=(setpriv --reuid=prosody --regid=prosody --init-groups)
fi
cd "$DATA"
setsid nohup "${RUN[@]}" prosody -F --config "$CONF" >>"$DATA/prosody.out" 2>&1 </dev/null &
PID=$!

for _ in $(seq 1 100); do
  if up; then
    echo "XMPP server up (pid $(cat "$DATA/prosody.pid" 2>/dev/null)), log $DATA/prosody.log"
    exit 0
  fi
  kill -0 "$PID" 2>/dev/null || break
  sleep 0.1
done
echo "XMPP server did not answer on port 5222; see $DATA/prosody.out and $DATA/prosody.log" >&2
tail -n 20 "$DATA/prosody.out" "$DATA/prosody.log" >&2 2>/dev/null || true
exit 1
