#!/usr/bin/env bash
# Called by the pom (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied the AARs to target/aar/{main,test}/.
#  - unpacks each AAR; its classes.jar (+ libs/*.jar) go to target/classes
#    (test-only AARs such as androidx.test:monitor: to target/aar/test-classes,
#    which surefire adds with additionalClasspathElements)
#  - runs aapt v1: R.java (app package + each AAR's package that ships an R.txt
#    + extra app packages) into target/generated-sources/r, and the resource
#    apk target/resources.ap_ that Robolectric loads (binary resources mode)
#  - writes target/test-classes/com/android/tools/test_config.properties
# Usage: android-resources.sh <basedir> <build-dir> <app-package> [extra-R-packages, colon-separated]
set -euo pipefail
BASEDIR=$1 TARGET=$2 APP_PKG=$3 EXTRA_APP_PKGS=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
rm -rf "$GEN" "$TARGET/aar/unpacked" "$TARGET/aar/test-classes"
mkdir -p "$GEN" "$TARGET/classes" "$TARGET/aar/test-classes" "$TARGET/test-classes/com/android/tools"

unpack() { # <aar> -> prints the unpack dir
  local d=$TARGET/aar/unpacked/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -q -o "$1" -d "$d" && echo "$d"
}

res_args=(-S "$BASEDIR/src/main/res")   # first -S wins; AAR res are overlays
pkgs=()
for aar in "$TARGET"/aar/main/*.aar; do
  [ -e "$aar" ] || continue
  d=$(unpack "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$TARGET/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$TARGET"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  d=$(unpack "$aar")
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$TARGET/aar/test-classes"; fi
done

extra=$(printf '%s\n' "${pkgs[@]:-}" | sed '/^$/d' | sort -u | paste -sd: -)
if [ -n "$EXTRA_APP_PKGS" ]; then extra=${extra:+$extra:}$EXTRA_APP_PKGS; fi
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi
cmd=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}"
     -J "$GEN" ${extra:+--extra-packages "$extra"}
     -F "$APK")
if ! "${cmd[@]}"; then echo "FAILED: ${cmd[*]}" >&2; exit 1; fi
printf '%s\n' "${cmd[*]}" > "$TARGET/aapt-command.txt"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
