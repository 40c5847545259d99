#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test) and writes R with Debian's aapt.
# Arguments: the build directory and framework-res.apk.
set -euo pipefail
target="$1"
framework="$2"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/aar-unpacked" "$target/generated-sources/r" "$target/empty-sourcepath"

unpack() { # aar, folder for its classes
  local aar="$1" classes="$2" dir="$target/aar-unpacked/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  fi
}

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  unpack "$aar" "$target/classes"
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/aar-test/*.aar; do
  [ -e "$aar" ] && unpack "$aar" "$target/test-aar-classes"
done
packages+=("io.particle.android.sdk.devicesetup")

stub_res=()
[ -d stubs/res ] && stub_res=(-S stubs/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${stub_res[@]}" "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" -I "$framework" \
  -F "$target/resources.ap_"
