import javax.microedition.lcdui.Canvas;

// 스테이지 패턴 테이블과 상태 플래그를 보관하는 정적 설정
public final class StageData
{
  // 스테이지별 패턴 테이블: 스테이지당 9개 값
  public static int[][] patterns;

  // 일시정지 상태 플래그
  public static boolean paused;

  // 스테이지 플래그 및 카운터
  public static boolean[] flags;
  public static int[] counters;

  // 정적 초기화: 패턴 테이블 생성 및 상태 리셋
  static
  {
    patterns = new int[ 3 ][];

    // Each row is a key sequence of nine game actions, typed on the title, that ends with FIRE.
    patterns[ 0 ] = new int[]{ Canvas.UP, Canvas.UP, Canvas.DOWN, Canvas.DOWN, Canvas.LEFT,
                               Canvas.RIGHT, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
    patterns[ 1 ] = new int[]{ Canvas.UP, Canvas.LEFT, Canvas.DOWN, Canvas.RIGHT, Canvas.UP,
                               Canvas.LEFT, Canvas.DOWN, Canvas.RIGHT, Canvas.FIRE };
    patterns[ 2 ] = new int[]{ Canvas.UP, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT, Canvas.UP,
                               Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT, Canvas.FIRE };

    flags = new boolean[ 3 ];
    counters = new int[ 3 ];

    StageData.resetState();
  }

  private static void resetState()
  {
    StageData.paused = false;
    int level = 0;

    while ( level < StageData.flags.length )
    {
      StageData.counters[ level ] = 0;
      StageData.flags[ level ] = false;
      level++;
    }
  }
}
