#!/usr/bin/env bash
# Android resource/AAR step, run by Maven (exec-maven-plugin, phase generate-sources)
# after maven-dependency-plugin copied the AAR files into target/android/aar-main and
# target/android/aar-test.  Needs: aapt (Debian package aapt) and
# /usr/share/android-framework-res/framework-res.apk (Debian package android-framework-res).
#
#  1. unpacks every AAR; classes.jar (+ libs/*.jar) of main AARs are extracted into
#     target/classes, of test-only AARs into target/test-classes (Maven itself puts no AAR
#     on a class path; the output directories are on every class path: kotlinc, javac,
#     surefire).
#  2. patches AAR values XML that aapt 1 cannot read (aapt2-only syntax).
#  3. runs aapt package once over app + library res: R.java for the app package and, via
#     --extra-packages, for every library package (same ids), plus the resource APK.
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
cd "$BASEDIR"
T=$BASEDIR/target
W=$T/android
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$T/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # extract <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# skip when nothing that feeds this step changed since the last run (mvn clean removes the stamp)
STAMP=$W/inputs.md5
FINGERPRINT=$( { find "$MANIFEST" "$APP_RES" "$W/aar-main" "$W/aar-test" "$BASEDIR/build-android.sh" \
                   $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" ) -type f -printf '%p %s %T@\n' 2>/dev/null; } | sort | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$FINGERPRINT" ] && [ -f "$W/resources.ap_" ] \
   && [ -d "$T/classes/androidx" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ]; then
  echo "build-android.sh: inputs unchanged, skipping"
  exit 0
fi
rm -f "$STAMP"

rm -rf "$W/unpacked" "$W/ids" "$GEN"
mkdir -p "$W/unpacked" "$GEN" "$T/classes" "$T/test-classes"

RES_ARGS=()
PKGS=()
# resource precedence in aapt 1 is left to right: app first, then libraries; put the
# libraries that override others (material over appcompat over core) before the rest
ordered_main_aars() {
  ls "$W/aar-main"/*.aar | awk '{p=5} /com\.google\.android\.material/{p=1} /androidx\.appcompat/{p=2} /androidx\.(fragment|activity)\./{p=3} {print p" "$0}' | sort -k1,1n -k2 | cut -d' ' -f2-
}

for aar in $(ordered_main_aars); do
  name=$(basename "$aar" .aar)
  d=$W/unpacked/$name
  extract "$aar" "$d"
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$T/classes"
  for lib in "$d"/libs/*.jar; do [ -f "$lib" ] && extract "$lib" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax in values files:
    #  <id name="x"/>                       -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> -> <attr name="android:x"/> (aapt 1: "already defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done

# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only
if [ -d "$W/aar-test" ]; then
  for aar in "$W"/aar-test/*.aar; do
    [ -f "$W/aar-main/$(basename "$aar")" ] && continue
    d=$W/unpacked/test-$(basename "$aar" .aar)
    extract "$aar" "$d"
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$T/test-classes"
  done
fi

# aapt 1 cannot resolve '@id/x' references to ids that are declared later with '@+id/x'
# (aapt 2 can): declare every referenced id once in an extra res directory
mkdir -p "$W/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_.]+' "$APP_RES" "$W"/unpacked/*/res 2>/dev/null | sort -u \
    | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$W/ids/values/aapt1_ids.xml"

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
# the maker's helper library no.syrorix.android.architectureutils is built from this tree and shares the app's res
EXTRA=$(printf '%s\n' "${PKGS[@]}" no.syrorix.android.architectureutils | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$APP_RES" "${RES_ARGS[@]}" -S "$W/ids" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$W" \
  -F "$W/resources.ap_"
set +x

# Robolectric (binary resources) reads /com/android/tools/test_config.properties
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$APP_PKG
android_merged_assets=$APP_ASSETS
android_merged_resources=$APP_RES
EOF
echo "$FINGERPRINT" > "$STAMP"
echo "build-android.sh: $(find "$GEN" -name R.java | wc -l) R.java files, resources in $W/resources.ap_"
