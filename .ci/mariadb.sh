#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when absent, starts it, creates the opal database and
# user, and loads the schema. Used by .ci/run and start.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mysqld >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
	service mariadb start >/dev/null || (mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld && (mysqld_safe >/dev/null 2>&1 &))
	for _ in $(seq 1 60); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS opal CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'opal'@'localhost' IDENTIFIED BY 'opal';
CREATE USER IF NOT EXISTS 'opal'@'127.0.0.1' IDENTIFIED BY 'opal';
GRANT ALL ON opal.* TO 'opal'@'localhost';
GRANT ALL ON opal.* TO 'opal'@'127.0.0.1';
SQL
mysql -uroot opal < src/main/resources/db/schema.sql
