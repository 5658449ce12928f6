#!/usr/bin/env bash
# Run by pom.xml: unpacks each AAR copied into target-aar/aar-files, then builds R.java and the
# resource APK with Debian's aapt from src/main/res, the manifest and each AAR's res/, and tells
# Robolectric where they are (test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out="$base/target-aar"
res_args=(-S "$base/src/main/res")
packages=()
for file in "$out"/aar-files/*.aar; do
  aar="$out/aar/$(basename "$file" .aar)"
  if [ ! -f "$aar/classes.jar" ]; then
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    # This aapt rejects the <id name="…"/> shorthand that some AARs use.
    [ -d "$aar/res" ] && find "$aar/res" -name 'values*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$out/r" "$out/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/r" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixlavio.kinesisdriver
PROPS
