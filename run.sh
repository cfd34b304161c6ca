#!/bin/bash
# bash run.sh test            build, start the server stand-in, run the tests
# bash run.sh start [FILE]    build, start the server stand-in, boot the app in Robolectric from the manifest's
#                             launcher and take typed commands (standard input, or FILE); see README
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-start}
KAE=build/kae-unshade/target/kae-unshaded-1.7.22.jar
[ -f "$KAE" ] || mvn -B -q -f build/kae-unshade/pom.xml package </dev/null
mkdir -p target
bash stubs/server/gen-cert.sh target </dev/null
java stubs/server/StubServer.java --data stubs/server/data --http-port 80 --https-port 443 \
  --keystore target/server.p12 --uploads target/uploads > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
if [ "$mode" = test ]; then
  mvn -B test
else
  mvn -B -q test-compile </dev/null   # the typed commands on standard input are for the host, not Maven
  mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.cp </dev/null
  java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=target/hosts \
    -Djavax.net.ssl.trustStore=target/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "target/test-classes:target/classes:$(cat target/test.cp)" club.bravevex.lovebook.host.HostMain ${2:+"$2"}
fi
