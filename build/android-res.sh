#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (by unzipping them into
# the module's classes folder) and runs Debian's aapt over src/main/res and every AAR's res, making
# R.java for the app package and every package whose R the code names, and the resource apk that
# Robolectric loads.
#   android-res.sh main <basedir> <build dir>   (AARs in <build>/aar   -> <build>/classes, R, resources.ap_)
#   android-res.sh test <basedir> <build dir>   (AARs in <build>/aar-test -> <build>/test-classes)
set -euo pipefail
mode=$1; base=$2; out=$3
unpack() { # $1 = folder of copied AARs, $2 = classes folder
  mkdir -p "$2" "$out/aar-x"
  for aar in $(find "$1" -name '*.aar' | sort); do
    name=$(basename "$aar" .aar); dir="$out/aar-x/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
      # aapt v1 rewrites (../shared/BUILD-NOTES.md)
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
        find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        find "$dir/res" -maxdepth 1 -type d -name '*-v31' -exec rm -rf {} +
        find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
          's{(<declare-styleable[^>]*>.*?</declare-styleable>)}{my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g; $s}gse' {} +
      fi
    fi
    [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
    rm -rf "$2/META-INF"
  done
}
if [ "$mode" = test ]; then unpack "$out/aar-test" "$out/test-classes"; exit 0; fi
unpack "$out/aar" "$out/classes"
gen="$out/main-sources"; mkdir -p "$gen" "$out/assets"
args=(); pkgs=()
for aar in $(find "$out/aar" -name '*.aar' | sort); do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/assets/"
  [ -f "$dir/AndroidManifest.xml" ] && pkgs+=($(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
# the project's own packages whose R the code names
pkgs+=($(cat "$base/build/r-packages.txt"))
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${args[@]}" \
  -A "$out/assets" --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
