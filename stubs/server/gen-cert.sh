#!/bin/bash
# Makes, for the backend stand-in (StubServer.java), in target/ (or the folder given as $1):
#   server.p12  self-signed key + certificate whose SAN lists every host name the app code names (store pass "changeit")
#   trust.p12   trust store holding that certificate, for -Djavax.net.ssl.trustStore
#   hosts       every host name -> 127.0.0.1 (plus localhost), for -Djdk.net.hosts.file
# Host names are the http:// and https:// URLs' hosts in src/main/java, IP addresses left out.
# Idempotent: the key is made again only when it is missing or the list of names changed.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
OUT=${1:-$ROOT/target}
PASS=changeit
mkdir -p "$OUT"

HOSTS=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$ROOT/src/main/java" | sed -E 's#https?://##' \
        | grep -vE '^[0-9.]+$' | tr 'A-Z' 'a-z' | sort -u)
NEW=$( (echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done) )

if [ -f "$OUT/server.p12" ] && [ -f "$OUT/trust.p12" ] && [ -f "$OUT/hosts" ] && [ "$NEW" = "$(cat "$OUT/hosts")" ]; then
  echo "gen-cert.sh: $OUT/server.p12, trust.p12 and hosts are up to date ($(echo "$HOSTS" | wc -l) host names)"
  exit 0
fi

SAN="dns:localhost,ip:127.0.0.1"
for h in $HOSTS; do SAN="$SAN,dns:$h"; done
rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.crt"
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=lovebook backend stand-in" -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore "$OUT/server.p12" -storepass $PASS -keypass $PASS
keytool -exportcert -noprompt -alias server -keystore "$OUT/server.p12" -storepass $PASS -rfc -file "$OUT/server.crt"
keytool -importcert -noprompt -alias server -file "$OUT/server.crt" \
  -storetype PKCS12 -keystore "$OUT/trust.p12" -storepass $PASS
echo "$NEW" > "$OUT/hosts"
echo "gen-cert.sh: made $OUT/server.p12, trust.p12, server.crt and hosts ($(echo "$HOSTS" | wc -l) host names)"
