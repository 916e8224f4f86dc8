#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes,
# res and manifest into target/aar/NAME/), runs aapt to make R, and writes Robolectric's test_config.
set -e
cd "$(dirname "$0")/.."
T=target
# target/classes is laid anew each build: Kotlin must not read the app's classes of an earlier build
# (decompiled Java files carry Kotlin metadata that names other classes)
rm -rf $T/classes $T/kotlin-classes
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/no-sourcepath
res_args=()
packages="com.cjj:com.gc.materialdesign:com.xindong.netgame.box"
for aar in $T/aar/classes-only/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > $T/aar/classes-only.jar
  unzip -qo $T/aar/classes-only.jar -x "META-INF/*" -d $T/classes || [ $? -eq 11 ]
done
for aar in $T/aar/*.aar $T/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  case "$aar" in */test/*) out=$T/test-classes; dir=$T/aar/test/$name ;; *) out=$T/classes ;; esac
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ "$out" = "$T/classes" ] || [ ! -f "$dir/.test-done" ]; then
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -x "META-INF/*" -d "$out" || [ $? -eq 11 ]; }
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x "META-INF/*" -d "$out" || [ $? -eq 11 ]; }; done
    [ "$out" = "$T/classes" ] || touch "$dir/.test-done"
  fi
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$packages" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=main.opalyer
PROPS
