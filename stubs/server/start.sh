#!/bin/bash
# Starts the stand-in for the app's backend, passport sign-in service and picture upload, which
# can't be had here (stubs/server). Run from anywhere; paths are relative to the repo root.
#   1. creates target/server-keystore.jks (self-signed, CN/SAN www.portal.example) and
#      target/truststore.jks (password changeit) when absent
#   2. writes target/hosts mapping www.portal.example and localhost to 127.0.0.1
#   3. compiles stubs/server/src into target/server-classes
#   4. starts the server in the background (pid in target/server.pid, log in target/server.log)
#      and waits until its HTTPS port accepts connections
# Ports: HTTPS_PORT (default 443), HTTP_PORT (default 80). Extra JVM options: SERVER_OPTS
# (e.g. -Dupgrade.version=99 -Dverify.sig=true). SMS outbox: target/sms-outbox.txt.
set -e
cd "$(dirname "$0")/../.."
HTTPS_PORT=${HTTPS_PORT:-443}
HTTP_PORT=${HTTP_PORT:-80}
mkdir -p target

if [ -f target/server.pid ] && kill -0 "$(cat target/server.pid)" 2>/dev/null; then
  echo "server already running (pid $(cat target/server.pid))"
  exit 0
fi

if [ ! -f target/server-keystore.jks ]; then
  rm -f target/truststore.jks target/server-cert.pem
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=www.portal.example" -ext "SAN=dns:www.portal.example" \
    -keystore target/server-keystore.jks -storetype JKS -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -rfc -alias server -keystore target/server-keystore.jks -storepass changeit \
    -file target/server-cert.pem
fi
if [ ! -f target/truststore.jks ]; then
  keytool -importcert -noprompt -alias www.portal.example -file target/server-cert.pem \
    -keystore target/truststore.jks -storetype JKS -storepass changeit
fi

printf '127.0.0.1 www.portal.example\n127.0.0.1 localhost\n' > target/hosts

rm -rf target/server-classes
mkdir -p target/server-classes
javac -encoding UTF-8 -d target/server-classes stubs/server/src/server/*.java

nohup java -Dfile.encoding=UTF-8 -Dhttps.port="$HTTPS_PORT" -Dhttp.port="$HTTP_PORT" \
  -Dseed=stubs/server/seed.json -Dsms.outbox=target/sms-outbox.txt \
  -Dserver.keystore=target/server-keystore.jks $SERVER_OPTS \
  -cp target/server-classes server.Server > target/server.log 2>&1 &
echo $! > target/server.pid

i=0
while [ $i -lt 100 ]; do
  if ! kill -0 "$(cat target/server.pid)" 2>/dev/null; then
    echo "server exited; see target/server.log" >&2
    cat target/server.log >&2
    rm -f target/server.pid
    exit 1
  fi
  if (exec 3<>/dev/tcp/127.0.0.1/"$HTTPS_PORT") 2>/dev/null; then
    echo "server up (pid $(cat target/server.pid)), https:$HTTPS_PORT http:$HTTP_PORT"
    exit 0
  fi
  sleep 0.2
  i=$((i + 1))
done
echo "server did not open port $HTTPS_PORT in 20 s; see target/server.log" >&2
exit 1
