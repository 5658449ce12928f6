#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric (the phone) with the backend
# stand-in, and reads the person's commands on standard input (host/Console.kt lists them).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile="$PWD/target/classpath.txt" -Dmdep.includeScope=test < /dev/null
# Outside hosts can't be reached from here: requests to them go to a closed local port.
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.ConsoleKt
