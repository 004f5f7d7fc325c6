#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied every AAR
# to target/aar/<scope>/. Unpacks them, puts their classes on the class path, links all
# resources with aapt into target/resources.ap_, compiles R for the app + every AAR
# package, and writes the Robolectric build-system config (binary resources).
# Usage: aar.sh <app package> <java.home>
set -euo pipefail
APP_PKG=$1; JAVAC=$2/bin/javac
FW=/usr/share/android-framework-res/framework-res.apk
T=target; A=$T/aar; CFG=$T/test-classes/com/android/tools
rm -rf $T/r && mkdir -p $T/classes $T/r $CFG
S=(); P=()
for f in $A/*/*.aar; do
  d=${f%.aar}/; rm -rf "$d"; unzip -qo "$f" -d "$d"
  out=$T/classes; [[ $d == $A/test/* ]] && out=$T/test-classes
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  [[ $d == $A/test/* ]] && continue
  if [ -d "$d"res ]; then
    S+=(-S "$d"res)  # aapt 1 only knows <item type="id" name="x"/>, not the <id name="x"/> of newer AARs
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -s "$d"R.txt ] || [ -d "$d"res ]; then
    P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1))
  fi
done
EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${S[@]}" --extra-packages "$EXTRA" -J $T/r -F $T/resources.ap_
"$JAVAC" -nowarn --release 8 -d $T/classes $(find $T/r -name R.java)
cat > $CFG/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOT
