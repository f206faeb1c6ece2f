#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (target/classes, or target/test-classes for
# test AARs), and links the libraries' and the app's resources with aapt2 into target/resources.ap_.
# Every resource that the committed R classes name keeps the id they give (--stable-ids); the
# libraries get generated R classes in target/generated-sources/r.
set -euo pipefail
framework_res=$1
target=target
out=$target/aar
res_zips=$target/res-compiled
gen=$target/generated-sources/r
rm -rf "$out" "$res_zips" "$gen"
mkdir -p "$out" "$res_zips" "$gen" "$target/classes" "$target/test-classes"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

lib_res=()
extra_packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$out/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$res_zips/$name.zip"
      lib_res+=(-R "$res_zips/$name.zip")
    fi
    package=$(manifest_package "$dir/AndroidManifest.xml")
    # androidx.cardview's R class is committed with the app's sources.
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
      extra_packages+=("$package")
    fi
  done
done

aapt2 compile --dir src/main/res -o "$res_zips/app.zip"

# "package:type/name = 0x7f......" for each id of the committed R classes; a style's '_' is a '.'.
app_package=$(manifest_package src/main/AndroidManifest.xml)
awk -v pkg="$app_package" '
  /static final class/ { type = $5 }
  type != "styleable" && /static final int [A-Za-z0-9_]+ = [0-9]+;/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, id
  }' src/main/java/ru/dalvozo/dmitry/photo/R.java src/main/java/androidx/cardview/R.java \
  > "$target/stable-ids.txt"

aapt2 link -o "$target/resources.ap_" -I "$framework_res" \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids "$target/stable-ids.txt" --java "$gen" \
  --extra-packages "$(IFS=:; echo "${extra_packages[*]}")" \
  "${lib_res[@]}" -R "$res_zips/app.zip"

# The app's own R class is the committed one.
rm -rf "$gen/${app_package//.//}"
