#!/usr/bin/env bash
# Starts the program: the backend replacement on loopback (with DATA, default its own data file),
# then the app under Robolectric from its launcher (AppRun). Screens are printed and saved as PNGs
# under target/screens/. Tries to run on the hub after the start: TRIES=Class.method,... (classes
# of src/test/java/com/pelrara/town/tries); PORT is the backend's port (8765).
# Example: TRIES=WalkTries.exchange bash scripts/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
port=${PORT:-8765}
java stubs/server/BackendServer.java "$port" "${DATA:-stubs/server/backend-data.txt}" > target/backend.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dtries="${TRIES:-}" \
  -Dsdk.base.url="http://127.0.0.1:$port/" "$@"
