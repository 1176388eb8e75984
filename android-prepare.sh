#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# <android dir>/aar and test-aar, puts their classes where javac and surefire see them, has
# Debian's aapt make R.java and the resource apk, and compiles the native library Hello.
# Arguments: <android dir> <main classes dir> <test classes dir>
set -euo pipefail
out=$1; classes=$2; test_classes=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$test_classes" "$out/r" "$out/native"

# unpack <aar folder> <classes dir>: each AAR into a folder of its own, its jars into the classes dir
unpack() {
    local aar dir jar
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
        done
    done
    rm -rf "$2/META-INF"
}
unpack "$out/aar" "$classes"
unpack "$out/test-aar" "$test_classes"

# Resources: the app's own first, then each AAR's; an R class for every AAR package that has resources
res=(-S src/main/res)
packages=com.wang.avi
for dir in "$out"/aar/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
rm -rf "$out/r"; mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${res[@]}" -A src/main/assets -I "$framework" -J "$out/r" --extra-packages "$packages" \
    -F "$out/resources.ap_"

# The native library that both Solid_MainActivity classes load
gcc -shared -fPIC -o "$out/native/libHello.so" src/main/c/hello.c
