#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <build dir>/aars: their classes go to
# <build dir>/classes, their resources join the app's in one aapt call, which writes R (with the
# libraries' packages) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
build=${1:-target}
out=$build/aar-unpacked
gen=$build/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$build/classes"
res_args=()
packages=()
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$build/classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$build/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$build/resources.ap_" --extra-packages "$extra"
