#!/usr/bin/env bash
# Starts the one-node Redis Cluster on 127.0.0.1:7000 that the tests and the example use:
# installs Debian's redis-server when it is missing, and does nothing when such a node already answers.
set -e
PORT=7000
DIR=/tmp/palife-redis-$PORT

cluster_ok() {
	redis-cli -h 127.0.0.1 -p $PORT cluster info 2>/dev/null | grep -q 'cluster_state:ok'
}

if ! command -v redis-server >/dev/null || ! command -v redis-cli >/dev/null; then
	apt-get update
	apt-get install -y redis-server
fi
cluster_ok && exit 0

rm -rf "$DIR" && mkdir -p "$DIR"
redis-server --bind 127.0.0.1 --port $PORT --daemonize yes --dir "$DIR" \
	--logfile "$DIR/redis.log" --pidfile "$DIR/redis.pid" \
	--cluster-enabled yes --cluster-config-file "$DIR/nodes.conf" --cluster-announce-ip 127.0.0.1 \
	--save '' --appendonly no
for i in $(seq 50); do
	redis-cli -h 127.0.0.1 -p $PORT ping >/dev/null 2>&1 && break
	sleep 0.1
done
redis-cli -h 127.0.0.1 -p $PORT cluster addslots $(seq 0 16383) >/dev/null
for i in $(seq 100); do
	cluster_ok && exit 0
	sleep 0.1
done
echo "redis cluster node on 127.0.0.1:$PORT did not reach cluster_state:ok" >&2
exit 1
