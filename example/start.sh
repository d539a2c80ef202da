#!/usr/bin/env bash
# Builds the library and the example application (example/CounterApp.java), then starts the
# server with example/config.xml, as the platform would: <group> <service> <instance> <config>.
set -e
cd "$(dirname "$0")/.."
mvn -q -B package -DskipTests
mkdir -p target/example/classes log
javac -cp target/classes -d target/example/classes example/CounterApp.java
jar cf target/example/example.jar -C target/example/classes .
exec java -cp "$(ls target/ec02_library-*.jar):target/example/example.jar:target/lib/*" \
	ec02.server.EC02Server example counter 1 "$(cat example/config.xml)"
