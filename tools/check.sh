#!/usr/bin/env bash
# Developer check: makes R with aapt and compiles every source (kept-out files too) into a private
# folder, then prints aapt's and javac's errors. Run `mvn -q initialize` once first.
# Usage: tools/check.sh OUTDIR
cd "$(dirname "$0")/.."
out=${1:?usage: tools/check.sh OUTDIR}
rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
GEN="$out/r" APK="$out/res.ap_" SKIP_UNPACK=1 bash tools/android-prepare.sh 2>&1 | grep -v 'libpng warning'
[ -f "$out/r/com/selnenia/kabbani/R.java" ] || { echo "aapt failed"; exit 1; }
find src/main/java stubs/java "$out/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
javac -proc:none -nowarn -source 1.8 -target 1.8 -Xmaxerrs 100000 -encoding UTF-8 -d "$out/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out/sources.txt" 2>&1 | grep -v '^Note:\|^warning: \[options\]'
