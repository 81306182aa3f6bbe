/**
 * Declares a main method that returns at once without doing anything.
 */
class Test {
  public static void main( String args[] ) {
  }
}
