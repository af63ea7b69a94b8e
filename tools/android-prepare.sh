#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes,
# and has aapt make R (for the app, its libraries and each AAR's package) and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
# Usage: tools/android-prepare.sh [BUILD_DIR]
T=${1:-target}
GEN=${GEN:-$T/generated-sources/r}; APK=${APK:-$T/resources.ap_}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $GEN

mkdir -p $T/classes
aars=$(ls $T/aar/*.aar)
if [ -z "${SKIP_UNPACK:-}" ] && [ "$aars" != "$(cat $T/aar/.unpacked 2>/dev/null)" ]; then
  for aar in $T/aar/*.aar; do
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      if unzip -p "$j" | grep -ac 'android/support/v[47]/\|android/support/design/' >/dev/null \
          && ! unzip -l "$j" | grep -c ' android/support/' >/dev/null; then
        java -cp "$T/jetifier/*" tools/Jetify.java "$j" "$j.jetified.jar" 2>/dev/null && j=$j.jetified.jar
      fi
      unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1
    done
  done
  echo "$aars" > $T/aar/.unpacked
fi

res=(-S src/main/res); pkgs=com.welletra.happychat:com.selnenia.simplenews
for aar in $aars; do
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "${GEN:?}"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J "$GEN" -F "$APK" --extra-packages "$pkgs"

# ButterKnife's R2 for the chat engine: the same constants as its R.
sed 's/\bclass R\b/class R2/' "$GEN"/com/welletra/happychat/R.java > "$GEN"/com/welletra/happychat/R2.java
