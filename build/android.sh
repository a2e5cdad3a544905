#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes go
# to target/classes (target/test-classes for test AARs), and aapt2 links their resources with the
# app's into target/resources.ap_, writing the libraries' R classes to target/generated-sources/r.
# Usage: bash build/android.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
rm -rf "$t/aar-x" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/flat" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/assets"
links=()
packages=()
for scope in main test; do
  [ "$scope" = main ] && out="$t/classes" || out="$t/test-classes"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$t/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
      # android:lStar (API 31) is unknown to the API 29 framework that aapt2 links against.
      { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/android:lStar/d'
      aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
      links+=(-R "$t/flat/$name.zip")
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      # Packages whose R class the project holds itself keep it.
      case "$pkg" in coil3.core|com.zalveren.core|com.zalveren.customer) ;; *) packages+=("$pkg") ;; esac
    fi
  done
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${links[@]}" -R "$t/flat/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$extra"
# The app's own R.java (and core's) stay as committed; drop the generated one.
rm -f "$t/generated-sources/r/com/zalveren/customer/R.java"
