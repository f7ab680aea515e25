#!/usr/bin/env bash
# Builds the app, starts the replacement server (stubs/server) on this machine and runs the tests
# against it; extra arguments go to Maven (e.g. -Dtest=StartTest).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${STUB_PORT:-18080}
URL=http://127.0.0.1:$PORT/servlet/Controller/
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt -Dserver.url=$URL
java -cp "target/test-classes:$(cat target/test-cp.txt)" stubserver.StubServer "$PORT" stubs/server/seed.json &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.2; done
mvn -B surefire:test -Dserver.url=$URL "$@"
