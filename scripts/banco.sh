#!/usr/bin/env bash
# Instala (se faltar) e inicia o PostgreSQL 15 em 127.0.0.1:5433 e cria o banco "frota" e os
# bancos dados como argumentos. Idempotente. PGDATA pode ser trocado pela variável de ambiente.
set -eu
BIN=/usr/lib/postgresql/15/bin; PGDATA=${PGDATA:-/tmp/frota-pg}; PORT=5433; AS="runuser -u postgres --"
[ -x "$BIN/initdb" ] || { apt-get update && apt-get install -y postgresql-15; }
id postgres >/dev/null 2>&1 || useradd -r -m -d /var/lib/postgresql postgres
if [ ! -s "$PGDATA/PG_VERSION" ]; then
	mkdir -p "$PGDATA"; chown postgres: "$PGDATA"; chmod 700 "$PGDATA"
	$AS $BIN/initdb -D "$PGDATA" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >/dev/null
fi
$AS $BIN/pg_ctl -D "$PGDATA" status >/dev/null 2>&1 || \
	$AS $BIN/pg_ctl -D "$PGDATA" -l "$PGDATA/server.log" -w -o "-p $PORT -c listen_addresses=127.0.0.1 -k /tmp" start
PSQL="$AS $BIN/psql -h 127.0.0.1 -p $PORT -U postgres -v ON_ERROR_STOP=1"
for BANCO in frota "$@"; do
	$PSQL -tAc "SELECT 1 FROM pg_database WHERE datname='$BANCO'" | grep -q 1 || $PSQL -c "CREATE DATABASE $BANCO"
done
