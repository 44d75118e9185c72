#!/usr/bin/env bash
# Starts the back end on http://127.0.0.1:8080/ with what it needs: MariaDB (installed from
# Debian's packages when absent) with the schema, the stand-ins of stubs/ on 127.0.0.1, then the
# web application.
set -euo pipefail
cd "$(dirname "$0")"
bash .ci/mariadb.sh
mvn -q -B test-compile
mvn -q -B exec:java -Dexec.mainClass=com.xc.opal.stubs.StubServers -Dexec.classpathScope=test &
stubs=$!
trap 'kill $stubs 2>/dev/null' EXIT
mvn -B jetty:run
