#!/usr/bin/env bash
# Does the Android build's resource part for Maven: unpacks each AAR's classes into
# target/classes, compiles the AARs' and the app's res/ with aapt2, links them against
# Debian's framework resources into target/resources.ap_ with R for every package, and
# tells Robolectric where the linked resources are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
packages=()
libs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    libs+=(-R "$dir/res.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/aar/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --java "$T/generated-sources/r" --auto-add-overlay --extra-packages "$extra" \
  "${libs[@]}" -R "$T/aar/app-res.zip"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=org.vallelia.downloader
PROPS
