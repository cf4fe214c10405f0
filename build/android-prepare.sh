#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin copied the resolved AARs to target/aar-files/{main,test}.
#  1. unpacks every AAR to target/aar/<groupId.artifactId>/
#  2. extracts main AARs' classes.jar into target/classes (on javac's and surefire's class path)
#     and test AARs' classes.jar into target/aar-classes-test (surefire additionalClasspathElements)
#  3. aapt v1: R.java for the app and every library package + the binary resource APK for Robolectric
#   usage: android-prepare.sh <project basedir> <project build dir>
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE=$1
OUT=$2
AAR=$OUT/aar
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# 1+2. unpack
rm -rf "$AAR" "$OUT/aar-classes-test"
mkdir -p "$AAR" "$OUT/classes" "$OUT/aar-classes-test"
for kind in main test; do
  dest=$OUT/classes; [ $kind = test ] && dest=$OUT/aar-classes-test
  for f in "$OUT/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); name=${name%-*}          # groupId.artifactId (version dropped)
    unzip -q -o "$f" -d "$AAR/$name"
    for j in "$AAR/$name"/classes.jar "$AAR/$name"/libs/*.jar; do   # AARs may bundle extra jars in libs/
      [ -e "$j" ] || continue
      x=(); unzip -Z1 "$j" | grep -q '^META-INF/' && x=(-x 'META-INF/*')
      unzip -q -o "$j" -d "$dest" "${x[@]}"
    done
  done
done

# 3. resources. Precedence: app first, then libraries (dependents before their dependencies).
ORDER="com.daimajia.slider.library com.android.support.design com.android.support.appcompat-v7
       com.android.support.recyclerview-v7 com.android.support.cardview-v7
       com.android.support.coordinatorlayout com.android.support.transition com.android.support.support-compat"
RES_ARGS=(-S "$BASE/src/main/res")
seen=" "
for d in $ORDER $(ls "$AAR"); do
  case "$seen" in *" $d "*) continue;; esac
  seen="$seen$d "
  if [ -d "$AAR/$d/res" ] && [ -n "$(ls -A "$AAR/$d/res")" ]; then RES_ARGS+=(-S "$AAR/$d/res"); fi
done

# One R class per library package whose R.txt is non-empty (as the Android Gradle plugin does).
PKGS=()
for d in $(ls "$AAR"); do
  if [ -s "$AAR/$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR/$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" && mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$APK"
# The app keeps aapt's Manifest (the C2D_MESSAGE permission) as its own source file.
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"
