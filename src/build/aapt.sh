#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes.jar into the output folder (Maven puts no AAR
# on a class path), and makes R.java for the app and for each unpacked AAR's package, and the resource apk with the
# manifest that Robolectric loads, with Debian's aapt. Called by pom.xml.
# Usage: aapt.sh AAR_DIR BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
aars=$1 out=$2 framework=$3
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$aar" -d "$d"; }
  # Debian's aapt reads an id only in the older form <item type="id" .../>, and its framework-res
  # has no android:lStar (API 31).
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>##g' -e 's#android:lStar="[^"]*"##g' {} +
  [ -f "$d/classes.jar" ] && unzip -q -n "$d/classes.jar" -d "$out/classes"
done
res=(-S src/main/res)
packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.android.eyedropper' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.android.eyedropper
PROPS
