/*
 * Plain holder for three doubles named stdep, endep and level, with no checks.
 */
package cif.datautil.export;

class DepthPara {

    double stdep;
    double endep;
    double level;
}
