#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric (the phone) with the backend
# stand-in, and reads the person's commands on standard input (host/Console.kt lists them).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile="$PWD/target/classpath.txt" -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.ConsoleKt
