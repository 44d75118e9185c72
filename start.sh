#!/usr/bin/env bash
# Starts the back end on http://127.0.0.1:8080/ with what it needs: MariaDB (installed from
# Debian's packages when absent) with the schema, then the web application.
set -euo pipefail
cd "$(dirname "$0")"
bash .ci/mariadb.sh
exec mvn -B jetty:run
