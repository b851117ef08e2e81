#!/usr/bin/env bash
# Makes R and target/resources.ap_ from the app's res/ and each AAR's res/ with Debian's aapt2,
# and unpacks each AAR's classes into target/classes. Run by Maven at generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/flat $T/generated-sources/r; mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r
pkgs=(); zips=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v[4-9][0-9]*
  if [ -f "$d/res/values/values.xml" ] && grep -q '"android:lStar"' "$d/res/values/values.xml"; then
    sed -i 's/"android:lStar"/"android_lStar"/; s#<resources\([^>]*\)>#<resources\1><attr name="android_lStar" format="float"/>#' "$d/res/values/values.xml"
  fi
  [ -n "$(ls -A "$d/res")" ] || continue
  aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); zips+=(-R $T/flat/$n.zip)
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW -A src/main/assets --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids build/ids.txt \
  --extra-packages "$extra" "${zips[@]}" -R $T/flat/app.zip --java $T/generated-sources/r -o $T/resources.ap_
