#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
# 1. unpack every AAR's classes into target/aar-classes (and target/classes), test-only AARs into target/test-classes;
# 2. fix-res.py makes the AARs' res/ readable for Debian's aapt (API 29); aapt makes R.java for the app and each
#    library package, and resources.ap_;
# 3. write com/android/tools/test_config.properties for Robolectric (binary resources);
# 4. an empty android.support.v4.app.Fragment for ARouter's RouteProcessor (kapt class path only).
set -euo pipefail
BASE=$(cd "$1" && pwd); APP_PKG=$2
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar-unpacked
rm -rf "$X" "$T/generated-sources/r" "$T/aar-classes"; mkdir -p "$X" "$T/aar-classes" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack_classes() { # $1 unpacked aar dir, $2 dest
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
  done
}
RES_ARGS=(); PKGS=()
for aar in "$T"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); d=$X/$n
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/aar-classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
for aar in "$T"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); [ -d "$X/$n" ] && continue
  d=$X/test-$n; unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done
python3 "$BASE/build/jetify.py" "$T/aar-classes"
cp -r "$T/aar-classes/." "$T/classes/"
python3 "$BASE/build/fix-res.py" "$FRAMEWORK" "${RES_ARGS[@]/#-S/}"
PKGS+=(dev.utils com.umeng)   # library R classes that the app code names (stand-ins in stubs/)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay ${EXTRA:+--extra-packages "$EXTRA"} \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 "$BASE/build/fix-r.py" "$T/generated-sources/r"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
KX=$T/kapt-extra; rm -rf "$KX"; mkdir -p "$KX/src/android/support/v4/app"
echo 'package android.support.v4.app; public class Fragment {}' > "$KX/src/android/support/v4/app/Fragment.java"
javac -nowarn -d "$KX/classes" "$KX/src/android/support/v4/app/Fragment.java"
