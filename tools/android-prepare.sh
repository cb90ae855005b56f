#!/bin/bash
# Build-time Android step for plain Maven, run by maven-antrun-plugin in generate-sources.
#  1. unpack the AARs that maven-dependency-plugin copied (repository layout) into
#     BUILDDIR/aar-files to BUILDDIR/aars/<g>/<a>/<v>/, and extract each AAR's
#     classes.jar (+ libs/*.jar) into BUILDDIR/classes, so kotlinc, javac and surefire see them;
#  2. build BUILDDIR/fwext/fwext.apk, a stand-in "android" package with the value resources that
#     SDK 35 has and Debian's framework-res.apk (Android 10) lacks (android:lStar, system_* colors,
#     ...), under their real SDK 35 ids (read from android.R in the android-all jar);
#  3. rewrite the syntax Debian's aapt2 (Android 10) can't read in the AAR resources
#     (tools/ResTool.java fix-res: <macro>, fraction dimens, ...);
#  4. aapt2: the app's res and every AAR's res (overlays, the app last so that it wins) and the
#     app's assets -> BUILDDIR/resources.ap_, the app's R.java -> BUILDDIR/generated-sources/r,
#     R.txt -> BUILDDIR/r-txt; then one small R.java per AAR package from its own R.txt with the
#     final ids (tools/ResTool.java rjava). aapt2, not aapt 1: the ids the code writes as numbers
#     are pinned in res/values/public.xml, and aapt 1 can't give type 0x7f01 to anim (it keeps it
#     for attr).
# usage: android-prepare.sh BASEDIR BUILDDIR ANDROID_ALL_JAR
set -euo pipefail
BASE=$1
OUT=$2
ANDROID_ALL=$3
TOOLS=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-34}

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_ALL" ] || { echo "android-all jar not found: $ANDROID_ALL" >&2; exit 1; }

# ---- 0. compile the helper once ------------------------------------------------------------
RT=$OUT/restool
if [ ! -f "$RT/ResTool.class" ] || [ "$TOOLS/ResTool.java" -nt "$RT/ResTool.class" ]; then
  mkdir -p "$RT" && javac -d "$RT" "$TOOLS/ResTool.java"
fi
restool() { java -cp "$RT${CP:+:$CP}" ResTool "$@"; }

# ---- 1. AARs ---------------------------------------------------------------------------
AARS=$OUT/aars
restool unpack-aars "$OUT/aar-files" "$AARS" "$OUT/classes"

# ---- 2. framework extension package ---------------------------------------------------------
FWEXT=$OUT/fwext
if [ ! -f "$FWEXT/fwext.apk" ]; then
  rm -rf "$FWEXT"; mkdir -p "$FWEXT"
  aapt d resources "$FRAMEWORK" 2>/dev/null | CP=$ANDROID_ALL restool fwext "$FWEXT"
  aapt package -f -x -M "$FWEXT/AndroidManifest.xml" -S "$FWEXT/res" -F "$FWEXT/fwext.apk"
fi

# ---- 3./4. resources ---------------------------------------------------------------------------
# AAR directories in priority order: tools/aar-order.txt (from tools/aar-deps.py, dependents
# first), then any other unpacked AAR (e.g. test-scope androidx.test:monitor).
dirs=()
while IFS=: read -r g a v; do
  [ -n "$g" ] || continue
  d="$AARS/${g//.//}/$a/$v"
  [ -d "$d" ] && dirs+=("$d")
done < "$TOOLS/aar-order.txt"
while IFS= read -r m; do
  d=$(dirname "$m")
  [[ " ${dirs[*]} " == *" $d "* ]] || dirs+=("$d")
done < <(find "$AARS" -name .stamp | sort)

aar_res=()
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
for d in "${dirs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aar_res+=("$d/res"); fi
done

STAMP=$OUT/aapt.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$AARS" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi
restool fix-res "${aar_res[@]}"

# compiled resources: one zip per AAR (kept while the AAR is unchanged), the app's each time
FLAT=$OUT/aapt2-flat
mkdir -p "$FLAT"
overlays=()
for ((i = ${#aar_res[@]} - 1; i >= 0; i--)); do   # lowest priority first: a later overlay wins
  r=${aar_res[$i]}
  z="$FLAT/$(echo "${r#"$AARS"/}" | tr '/' '_').zip"
  [ -f "$z" ] && [ "$z" -nt "$r/../.stamp" ] || aapt2 compile --dir "$r" -o "$z"
  overlays+=(-R "$z")
done
rm -f "$FLAT/app.zip"
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"

GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/r-txt"; mkdir -p "$GEN" "$OUT/r-txt"
# fwext.apk must come before framework-res.apk; "entry count inconsistent" lines are expected noise.
aapt2 link -o "$OUT/resources.ap_" --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  -I "$FWEXT/fwext.apk" -I "$FRAMEWORK" \
  "${overlays[@]}" -R "$FLAT/app.zip" -A "$BASE/src/main/assets" \
  --java "$GEN" \
  --output-text-symbols "$OUT/r-txt/R.txt" 2> >(grep -v -E 'entry count inconsistent|beyond type entryCount' >&2)
restool rjava "$OUT/r-txt/R.txt" "$GEN" "$app_pkg" "${dirs[@]}"
touch "$STAMP"
echo "android-prepare: $OUT/resources.ap_ and R classes in $GEN"
