#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin).
# 1. Unpacks the AARs that maven-dependency-plugin copied: their classes into target/classes
#    (test AARs into target/test-classes), their res for aapt.
# 2. Gathers src/main/java and stubs/ into target/src, leaving out the pom's excluded.sources.
# 3. Runs Debian's aapt: R for the app and for each library package, and target/resources.ap_.
set -euo pipefail
target="$1"; excluded="${2:-}"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework_res=/usr/share/android-framework-res/framework-res.apk

unpack() { # folder of AARs, class output folder
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"; dir="$target/aar/x/$name"
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      touch "$dir/.done"
    fi
    mkdir -p "$2"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2" || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# Sources
rm -rf "$target/src"; mkdir -p "$target/src"
skip="$(mktemp)"; for f in $excluded; do echo "./$f"; done | sort > "$skip"
for root in "$base/src/main/java" "$base/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sort | comm -23 - "$skip" \
     | while read -r f; do mkdir -p "$target/src/$(dirname "$f")"; cp -p "$f" "$target/src/$f"; done)
done
rm -f "$skip"

# Resources
res_args=(-S "$base/src/main/res"); packages="com.pelriria.framework"
for aar in "$target/aar/main"/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aar/x/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    packages="$packages:$pkg"
  fi
done
asset_args=(); [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" \
  "${res_args[@]}" "${asset_args[@]}" -J "$target/src" --extra-packages "$packages" \
  -F "$target/resources.ap_"
