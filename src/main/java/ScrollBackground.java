import javax.microedition.lcdui.Graphics;

// 전투 배경을 스크롤하기 위한 2패스 원형 버퍼 시스템
public final class ScrollBackground
{
  // 각 배경 레이어의 Y 오프셋
  public static int[] offsets;

  // 정적 초기화: 오프셋 선언 후 즉시 초기화
  static
  {
    offsets = new int[ 2 ];

    offsets[ 0 ] = 0;

    // 첫 화면을 채우기 위해 두 번째 레이어를 한 화면 높이만큼 위로 배치
    offsets[ 1 ] = -320;
  }

  // 두 레이어를 아래로 스크롤하고 플레이 필드 길이(320px) 기준으로 랩
  public static void scroll()
  {
    for ( int i = 0; i < 2; ++i )
    {
      offsets[ i ] += 1;

      // 플레이 필드 길이보다 커지면 다시 위로
      if ( offsets[ i ] >= 320 )
      {
        offsets[ i ] = -320;
      }
    }
  }

  // 캔버스 클립 영역 내에 현재 오프셋으로 배경 버퍼를 두 번 그려줌
  public static void draw ( Graphics g )
  {
    g.setClip( 0, 0, 240, 320 );

    for ( int i = 0; i < 2; ++i )
    {
      g.drawImage( BattleCanvas.background, 0, offsets[ i ], Graphics.LEFT | Graphics.TOP );
    }
  }
}
