#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res into aapt), makes R and the
# resources apk with Debian's aapt, and builds the native stand-in from stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/native $T/test-aars/classes
pkgs=(com.base.basemodule com.base.networkmodule com.base.uimondule)
res=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    # Debian's aapt refuses <id name="x"/> inside values files
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # the support 28 libraries (ARouter, Glide 3) are there for their classes; its res clash with androidx.core's
  [ -d "$d/res" ] && [[ "$d" != *support-* ]] && res+=(-S "$d/res")
done
for f in $T/test-aars/*.aar; do
  [ -f "$f" ] && unzip -qo "$f" classes.jar -d $T/test-aars/tmp && unzip -qo $T/test-aars/tmp/classes.jar -d $T/test-aars/classes
done
rm -rf $T/classes/META-INF $T/test-aars/classes/META-INF
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$extra" "${assets[@]}" -F $T/app.ap_
JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/native/fGod.c -o $T/native/libfGod.so
