#!/usr/bin/env bash
# Puts the classes of each AAR dependency on the class path and makes R with Debian's aapt.
# $1: the build directory. Reads aars-main.txt and aars-test.txt written by maven-dependency-plugin.
set -eu
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
unpack() { # $1 aar, $2 classes folder
  local name dir
  # group-artifact-version: two libraries may share an artifact name (lifecycle and core "runtime")
  name=$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
  done
  echo "$dir"
}
main=$(tr ':' '\n' < "$target/aars-main.txt" | sed '/^$/d')
for aar in $main; do
  dir=$(unpack "$aar" "$target/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt" | sed '/^$/d'); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$target/test-classes" > /dev/null
done
packages+=(com.hyphenate.easeui com.baoyz.actionsheet com.pgyersdk)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
