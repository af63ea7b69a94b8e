#!/usr/bin/env bash
# Starts the stand-in server in the background: makes (once) its certificate and the Java trust
# store in target/stubs/, then waits until https://127.0.0.1:9316 answers. Paths are relative to
# the project root, whatever the caller's directory. Log: target/stubs/server.log.
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
DIR="${STUBS_DIR:-$ROOT/target/stubs}"
case "$DIR" in /*) ;; *) DIR="$ROOT/$DIR" ;; esac
export STUBS_DIR="$DIR"
PORT="${HTTPS_PORT:-9316}"
mkdir -p "$DIR"

if [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then
  echo "stand-in server already running (pid $(cat "$DIR/server.pid"))"
  exit 0
fi

python3 "$ROOT/stubs/server/server.py" --cert
if [ ! -f "$DIR/truststore.jks" ] || [ "$DIR/server.crt" -nt "$DIR/truststore.jks" ]; then
  rm -f "$DIR/truststore.jks"
  keytool -importcert -noprompt -alias stand-in -file "$DIR/server.crt" \
    -keystore "$DIR/truststore.jks" -storepass changeit -storetype JKS >/dev/null
fi

cd "$ROOT"
nohup python3 "$ROOT/stubs/server/server.py" >>"$DIR/server.log" 2>&1 &
echo $! >"$DIR/server.pid"

for _ in $(seq 1 100); do
  if (exec 3<>"/dev/tcp/${BIND:-127.0.0.1}/$PORT") 2>/dev/null; then
    echo "stand-in server up (pid $(cat "$DIR/server.pid")), log $DIR/server.log"
    exit 0
  fi
  if ! kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then
    echo "stand-in server failed to start; see $DIR/server.log" >&2
    tail -n 20 "$DIR/server.log" >&2 || true
    rm -f "$DIR/server.pid"
    exit 1
  fi
  sleep 0.1
done
echo "stand-in server did not answer on port $PORT" >&2
exit 1
