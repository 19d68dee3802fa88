#!/usr/bin/env bash
# Unpacks the aar dependencies copied to target/aar-files and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r && mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=() pkgs=() assets=()
for f in target/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=target/aar/$n
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  case $n in monitor-*|espresso-idling-resource-*) out=target/test-classes ;; *) out=target/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F target/resources.ap_
