#!/bin/sh
# Run by the pom after the AARs are copied to target/aar: their classes go to target/classes, and
# one aapt run links their resources with the app's, writing R for the app and each AAR package.
set -e
cd target
res=""
packages=""
for aar in aar/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  rm -rf "$dir"
  mkdir -p "$dir" classes
  (cd "$dir" && jar xf "../../$aar")
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then
    # This aapt reads ids only as <item type="id" .../>.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "${packages#:}"
