#!/usr/bin/env bash
# Part of the backend stand-in: makes a fresh self-signed certificate for the app's host names
# (stubs/hosts) with keytool, and a trust store holding it for the app's JVM. Nothing is committed.
set -euo pipefail
dir=$1
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
san=$(awk '{printf "%sdns:%s", (NR > 1 ? "," : ""), $2}' "$(dirname "$0")/hosts"),ip:127.0.0.1
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stand-in \
  -ext "san=$san" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$dir/server.p12" -storepass changeit -file "$dir/backend.crt"
keytool -importcert -noprompt -alias backend -file "$dir/backend.crt" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass changeit
