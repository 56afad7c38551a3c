#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks every AAR that target/aars holds (classes into
# target/classes, resources to aapt), makes com.dh.jipin.R and the resource apk with aapt, and
# writes the properties file Robolectric reads the app's resources from.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
t=$base/target
rm -rf "$t/aar-x" "$t/generated-sources/r" "$t/testcfg"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/testcfg/com/android/tools"

res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# the first commit holds com.dh.jipin.Manifest already
rm -f "$t/generated-sources/r/com/dh/jipin/Manifest.java"

cat > "$t/testcfg/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dh.jipin
EOF
