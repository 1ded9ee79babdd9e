#!/bin/bash
# Android glue for the Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:build-classpath wrote target/aars/{main,test}.txt (AAR paths).
#  1. unzips every AAR and puts its classes (classes.jar, libs/*.jar) into target/classes
#     (compile-scope AARs) or target/test-classes (test-scope AARs, e.g. androidx.test:monitor);
#  2. runs Debian's aapt once over src/main/res plus every main AAR's res/: R.java for the
#     app package and for each AAR's package (--extra-packages), and a resource APK;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh <basedir> <build directory> <app package>
set -euo pipefail
BASE=$1
OUT=$2
APP_PACKAGE=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }

# unpack_aars <list file> <unpack root> <class dir>; prints the unpacked dirs in list order.
# An AAR's classes are copied into <class dir> only when it is (re)unpacked, or when <class dir>
# lost its stamp (clean): so a project class compiled over a library class of the same name
# is not overwritten again by the next build.
unpack_aars() {
  local list=$1 root=$2 classes=$3 aar name dir jar fresh=0
  [ -s "$list" ] || return 0
  mkdir -p "$root" "$classes"
  [ -f "$classes/META-INF/aar-classes.stamp" ] || fresh=1
  for aar in $(tr ':' '\n' < "$list"); do
    # the file name alone is not unique (android.arch.core:runtime and
    # android.arch.lifecycle:runtime are both runtime-1.1.1.aar): add a hash of the path
    name=$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-8)
    dir=$root/$name
    if [ "$fresh" = 1 ] || [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
      done
      touch "$dir/.unpacked"
    fi
    echo "$dir"
  done
  mkdir -p "$classes/META-INF" && touch "$classes/META-INF/aar-classes.stamp"
}

t0=$(date +%s.%N)
MAIN_DIRS=$(unpack_aars "$OUT/aars/main.txt" "$OUT/aars/main" "$OUT/classes")
unpack_aars "$OUT/aars/test.txt" "$OUT/aars/test" "$OUT/test-classes" >/dev/null
t1=$(date +%s.%N)

# Resource dirs: the app's first (first -S wins), then the AARs' in Maven's order.
RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=()
for d in $MAIN_DIRS; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PACKAGES+=("$pkg"); fi
done
# EXTRA_PACKAGES (colon-separated) adds R classes for other packages, e.g. ir.blitmarket
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" $(echo "${EXTRA_PACKAGES:-}" | tr ':' ' ') | sort -u | paste -sd: -)

GEN=$OUT/generated-sources/r
APT=$OUT/aapt
rm -rf "$GEN" "$APT"
mkdir -p "$GEN" "$APT"
cp "$BASE/src/main/AndroidManifest.xml" "$APT/AndroidManifest.xml"
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$APT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$APT/resources.ap_"
t2=$(date +%s.%N)
echo "android-res: unpack $(awk "BEGIN{printf \"%.1f\", $t1-$t0}") s, aapt $(awk "BEGIN{printf \"%.1f\", $t2-$t1}") s, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PACKAGE:$EXTRA"

CFG=$OUT/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$APT/AndroidManifest.xml
android_resource_apk=$APT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
